package app.storage

/**
 * What a swipe did with a file: send it to the trash, keep it, mark it favorite, lock it in the
 * vault, or skip it and open its folder.
 */
enum class SwipeDecision {
    TRASH,
    KEEP,
    FAVORITE,
    VAULT,
    SKIP,
}
