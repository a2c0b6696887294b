package app.scan.ui2

/** Whether picked paths are moved or copied to the chosen folder. */
enum class TransferMode { MOVE, COPY }
