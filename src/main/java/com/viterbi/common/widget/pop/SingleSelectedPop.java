/*
 * Builds one centred text row per entity, colours the selected one, and shows the list under the
 * anchor; a tap dismisses first, then reports the view, index and entity.
 */
package com.viterbi.common.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.List;

/** A list of choices; a tap hands the chosen entity on and closes the popup. */
public class SingleSelectedPop extends PopupWindowBase {

    public SingleSelectedPop(Context context) {
        super(context);
    }

    public void showPop(View anchor, List<SingleSelectedEntity> list, SingleSelectedEntity selected, BaseAdapterOnClick onClick) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts dp to px: 44 dp at density 2.0 gives 88 px rows.
        float density = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < list.size(); i++) {
            SingleSelectedEntity entity = list.get(i);
            TextView item = new TextView(mContext);
            item.setText(entity.getValue());
            item.setGravity(Gravity.CENTER);
            item.setHeight((int) (44 * density));
            // Matched by reference, so an equal but distinct instance is not highlighted.
            item.setTextColor(entity == selected ? 0xFFFC6B2C : 0xFF292929);
            // A per-iteration copy gives each lambda its own index.
            int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                onClick.baseOnClick(v, position, entity);
            });
            content.addView(item);
        }
        showAt(anchor, content);
    }
}
