// Stand-in for the premium helper SDK's secret settings screen: an empty activity.
package com.zipoapps.premiumhelper.ui.settings.secret

import androidx.appcompat.app.AppCompatActivity

class PhSecretSettingsActivity : AppCompatActivity()
