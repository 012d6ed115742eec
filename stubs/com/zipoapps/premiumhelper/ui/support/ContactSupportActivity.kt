// Stand-in for the premium helper SDK's contact-support screen: an empty activity.
package com.zipoapps.premiumhelper.ui.support

import androidx.appcompat.app.AppCompatActivity

open class ContactSupportActivity : AppCompatActivity()
