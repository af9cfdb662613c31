/*
 * Supplies external settings menu data. On unsupported devices it registers a hidden, disabled,
 * non-editable entry under the key "cold_wallet". On supported devices it adds nothing and leaves
 * menuDataMap untouched.
 */
package com.samsung.android.coldwalletservice;

import android.text.TextUtils;

import com.samsung.android.coldwalletservice.common.CWFeature;
import com.samsung.android.coldwalletservice.utils.Log;
import com.samsung.android.settings.external.DynamicMenuData;
import com.samsung.android.settings.external.ExternalSettingsProvider;

public class CWSettingsProvider extends ExternalSettingsProvider {
    /** 외부 메뉴 데이터를 생성한다. */
    @Override
    public final void onCreateData() {
        Log.info("CWSettingsProvider", "onCreateData, supportedDevice=" + CWFeature.isSupportedDevice());
        if (!CWFeature.isSupportedDevice()) {
            // The builder only carries key, enabled and important; these values are copied field
            // by field into a fresh DynamicMenuData below.
            DynamicMenuData.Builder builder = new DynamicMenuData.Builder();
            builder.key = "cold_wallet";
            builder.enabled = false;
            builder.important = false;
            if (TextUtils.isEmpty("cold_wallet")) {
                throw new DynamicMenuData.InvalidMenuDataException("Key cannot be empty");
            }
            DynamicMenuData data = new DynamicMenuData();
            // The chained assignment sets data.key and the local key to the same string, which
            // then serves as the map key.
            String key = data.key = builder.key;
            data.title = null;
            data.summary = null;
            data.visible = false;
            data.enabled = builder.enabled;
            data.important = builder.important;
            data.editable = false;
            menuDataMap.put(key, data);
        }
    }
}
