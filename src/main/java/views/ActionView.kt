package views

/** A view with one action, run on click (norvolio.ActionClickListener kind 2). */
interface ActionView {
    /**
     * Takes no arguments and returns nothing; results must come by side effect.
     */
    val onAction: () -> Unit
}
