/*
 * Checks the generated how-to-use row binding without inflating a layout. Views are built by hand
 * and tagged as the layout tags them, and the binding's constructor maps them by tag into its
 * fields. Setting an item then writes its texts and wires the action view's click to the item's
 * link listener.
 */
package com.samsung.android.coldwalletservice.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.samsung.android.coldwalletservice.ui.CWHowToUseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The data-binding runtime maps a how-to-use row's tagged views and rebinds them when the item is set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HowToUseItemBindingTest {

    @Test
    public void itemIsBoundIntoTheTaggedViewsAndClicksReachItsListener() {
        Context context = RuntimeEnvironment.getApplication();
        // The tree of how_to_use_item as the layout tags it: the root, then binding_1 to binding_4
        // (binding_1 nested one level down, as the mapping walks the whole tree).
        ConstraintLayout root = new ConstraintLayout(context);
        // The root carries the layout's tag, and each child carries the binding tag the mapping
        // looks for.
        root.setTag("layout/how_to_use_item_0");
        LinearLayout texts = new LinearLayout(context);
        TextView title = tagged(new TextView(context), "binding_1");
        ImageView icon = tagged(new ImageView(context), "binding_2");
        TextView description = tagged(new TextView(context), "binding_3");
        TextView action = tagged(new TextView(context), "binding_4");
        texts.addView(title);
        root.addView(texts);
        root.addView(icon);
        root.addView(description);
        root.addView(action);

        // No DataBindingComponent is passed; the constructor walks root's whole tree and assigns
        // each tagged view to its field.
        HowToUseItemBindingImpl binding = new HowToUseItemBindingImpl(null, root);
        assertSame(title, binding.titleView);
        assertSame(icon, binding.icon);
        assertSame(action, binding.actionView);
        assertSame(root, binding.getRoot());

        // A one-element array lets the lambda record the click.
        boolean[] clicked = new boolean[1];
        CWHowToUseItem.Builder builder = new CWHowToUseItem.Builder();
        builder.title = "Back up";
        builder.message = "Write down the words";
        builder.subtitle = "Learn more";
        builder.linkListener = () -> clicked[0] = true;
        // Setting the item only schedules the rebinding, and idling the main looper runs it before
        // the texts are read.
        binding.onHowToUseItemChanged(builder.build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Back up", title.getText().toString());
        assertEquals("Write down the words", description.getText().toString());
        assertEquals("Learn more", action.getText().toString());
        // The click reaches linkListener only through the listener the binding set on the action
        // view.
        action.performClick();
        assertTrue(clicked[0]);
    }

    /**
     * Sets the tag and returns the same view, so creating and tagging fit in one expression.
     */
    private static <T extends View> T tagged(T view, String tag) {
        view.setTag(tag);
        return view;
    }
}
