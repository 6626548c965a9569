/*
 * Binding adapter for "transfer_type" that shows a localized label for a transfer type code,
 * falling back to a readable form of the raw code.
 */
package com.evdavia.calciolibrary.databinding.adapters;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.TextUtils;

public class TextBindingAdapterUtils {
    private static final String TAG = "TextBindingAdapterUtils";

    @BindingAdapter("transfer_type")
    public static void setTransferType(TextView textView, String transfer_type) {
        Resources res = textView.getResources();
        // Looks up a string named "player_transfer_type_" plus the code, for example
        // "player_transfer_type_loan" for "loan", in the package given by AppUtils. getIdentifier
        // returns 0 when no such resource exists.
        int resourceStringID = res.getIdentifier("player_transfer_type_" + transfer_type, "string", AppUtils.getInstance().getResourcesAssembly());
        // With no matching resource, the raw code is converted from snake_case to readable text
        // instead.
        String transferTypeString = resourceStringID > 0 ? res.getString(resourceStringID) : TextUtils.snakeToHumanCase(transfer_type);

        textView.setText(transferTypeString);
    }

}
