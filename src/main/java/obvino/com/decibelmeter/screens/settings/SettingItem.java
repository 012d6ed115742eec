package obvino.com.decibelmeter.screens.settings;

/*
  SettingItem pass the number position for all setting identifier
  APPVERSION => first row
  FREQUENCYWEIGHTINGS => second row
  CALIBRATE => third row
  RATEAPP => fourth row
*/
enum SettingItem {
    /**
     * Values must match the adapter row positions, since both the adapter and the click handler
     * compare position against getValue().
     */
    APPVERSION(0),
    FREQUENCYWEIGHTINGS(1),
    CALIBRATE(2),
    RATEAPP(3);

    private final int value;

    SettingItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
