// Stand-in for the premium helper SDK's premium offer screen: an empty activity, with nothing to buy.
package com.zipoapps.premiumhelper.ui.startlikepro

import androidx.appcompat.app.AppCompatActivity

class StartLikeProActivity : AppCompatActivity()
