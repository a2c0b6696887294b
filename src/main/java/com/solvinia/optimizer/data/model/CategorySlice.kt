/*
 * Pairs a storage category with its total bytes and item count.
 */
package com.solvinia.optimizer.data.model

data class CategorySlice(
    val category: StorageCategory,
    val bytes: Long,
    val itemCount: Int
)
