package app.scan.ui2

class RefreshSuspendTask(
    val repository: A.K_2,
    val count: Int,
) {
    /**
     * Forwards the stored repository and count to A.K_2.j.
     */
    suspend operator fun invoke() {
        A.K_2.j(repository, count)
    }
}
