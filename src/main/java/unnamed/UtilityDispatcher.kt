package unnamed

import android.widget.CompoundButton

import com.samsung.android.coldwalletservice.ui.SettingsItem

/**
 * The settings item click listener. The library interfaces this class also served (firebase,
 * datatransport, commons-io, material) are out: no app code reaches them.
 */
class UtilityDispatcher(@JvmField val field: Int) : SettingsItem.ClickListener {
   public override fun onItemClick(item: SettingsItem) {
      // Only field 0 reacts to a click, by flipping the item's switch; other values ignore it.
      if (this.field == 0) {
         val button: CompoundButton = item.switchButton
         button.setChecked(!button.isChecked())
      }
   }
}
