package listener

/** Told the current value of an observable.ObservableValue. */
fun interface ValueListener {
    /**
     * value may be null, as ObservableValue.currentValue is nullable.
     */
    fun onValueChanged(value: Any?)
}
