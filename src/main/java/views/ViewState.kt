package views

/** What a [StateView] shows. */
data class ViewState(
    val selected: Boolean,
    val index: Int,
    val count: Int,
    val text: String?,
    val error: String?
) {
    /**
     * Example: mask 5 (bits 0 and 2) keeps state's selected and count and takes index, text and
     * error from the arguments.
     */
    companion object {
        /**
         * A copy of [state] that keeps each field whose bit is set in [mask] (bit 0 for the first
         * field) and takes the others from the arguments.
         */
        fun copyOf(state: ViewState, selected: Boolean, index: Int, count: Int, text: String?, error: String?, mask: Int) =
            ViewState(
                if (mask and 1 != 0) state.selected else selected,
                if (mask and 2 != 0) state.index else index,
                if (mask and 4 != 0) state.count else count,
                if (mask and 8 != 0) state.text else text,
                if (mask and 16 != 0) state.error else error
            )
    }
}
