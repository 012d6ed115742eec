package views

/** A view drawn by its controller from a [ViewState] (norvolio.ActionClickListener kinds above 2). */
interface StateView {
    val controller: Controller

    interface Controller {
        val state: ViewState

        /**
         * render takes a state, which may differ from the controller's current one.
         */
        fun render(state: ViewState)
    }
}
