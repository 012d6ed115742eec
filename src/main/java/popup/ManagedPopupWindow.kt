package popup

import android.widget.PopupWindow

/** A popup that app.callback.MultiTouchListener (kind 1) closes on a touch outside it. */
class ManagedPopupWindow : PopupWindow()
