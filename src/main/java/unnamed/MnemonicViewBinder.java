package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.coldwalletservice.imps.CWTUIMnemonicHelper;

/**
 * Fits the mnemonic layout to a small display before it is measured: the two labels get their
 * margins from dimension resources, so pixel values follow screen density.
 */
public final class MnemonicViewBinder {
    public final CWTUIMnemonicHelper helper;
    public final int kind;

    public MnemonicViewBinder(CWTUIMnemonicHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    /**
     * Both ids must resolve to TextViews laid out in a ConstraintLayout, or the casts throw.
     */
    public final void bind(View view) {
        Context context = helper.context;
        TextView label = view.findViewById(2131296968);
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) label.getLayoutParams();
        params.topMargin = context.getResources().getDimensionPixelSize(2131166653);
        params.rightMargin = context.getResources().getDimensionPixelSize(2131166651);
        label.setLayoutParams(params);
        label.invalidate();
        label.requestLayout();
        // Each label and its parent are invalidated and relaid out so the changed margins take
        // effect.
        view.invalidate();
        view.requestLayout();
        label = view.findViewById(2131296969);
        params = (ConstraintLayout.LayoutParams) label.getLayoutParams();
        params.bottomMargin = context.getResources().getDimensionPixelSize(2131166656);
        label.setLayoutParams(params);
        label.invalidate();
        label.requestLayout();
        view.invalidate();
        view.requestLayout();
    }
}
