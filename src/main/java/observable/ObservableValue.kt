package observable

/** A value that listeners are told about (app.callback.IndexedRunnable kind 1). */
class ObservableValue(var currentValue: Any?)
