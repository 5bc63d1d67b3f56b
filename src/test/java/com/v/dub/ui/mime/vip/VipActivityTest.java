/*
 * Opens VipActivity and checks that its list holds one product with the expected name. Tapping the
 * product must start VipPayActivity, and that intent is used to open the pay screen and check its
 * price text. Tapping pay must then leave a dialog showing.
 */
package com.v.dub.ui.mime.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v.dub.R;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void tapOnTheProductShowsItsPriceAndPayShowsTheLoadingDialog() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView list = vip.findViewById(R.id.rv_content);
        // Without measuring and laying out, the list creates no row views and getChildAt(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("月会员", name.getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), next.getComponent().getClassName());

        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class, next).setup().get();
        // The price text is compared exactly, so any change in how the price is formatted breaks
        // this check.
        assertEquals("18.0", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.tvPay).performClick();
        // Running the main looper's pending work lets the dialog that pay posts appear before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
