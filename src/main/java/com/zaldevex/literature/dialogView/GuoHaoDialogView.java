/*
 * Lists calling codes in a bottom dialog and reports the one tapped. Each row shows a name and its
 * code, and a tap passes only the code to the listener before the dialog closes.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * 选择手机号国家/地区区号，选中后回调区号(如 "+86")。
 */
public class GuoHaoDialogView extends View {
    /**
     * NAMES and CODES are parallel arrays: entry i of one pairs with entry i of the other. Any
     * entry added, removed or reordered must change both, or a row will report another region's
     * code.
     */
    private static final String[] NAMES = {"中国大陆", "中国香港", "中国澳门", "中国台湾", "美国/加拿大",
            "日本", "韩国", "新加坡", "马来西亚", "泰国", "英国", "澳大利亚"};
    private static final String[] CODES = {"+86", "+852", "+853", "+886", "+1",
            "+81", "+82", "+65", "+60", "+66", "+44", "+61"};
    private DialogUtils dialogUtils;
    private nextText listener;

    public GuoHaoDialogView(Context context) {
        super(context);
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_guohao_view, null);
        String[] items = new String[NAMES.length];
        for (int i = 0; i < items.length; i++) {
            // Two spaces separate the name and the code; for example, row 1 reads "中国香港  +852".
            items[i] = NAMES[i] + "  " + CODES[i];
        }
        ListView listView = (ListView) view.findViewById(R.id.guohao_lv);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list position indexes CODES directly, so tapping row 1 passes "+852".
                if (listener != null) listener.nextTextLisenter(CODES[position]);
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    public void setnextText(nextText listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public interface nextText {
        void nextTextLisenter(String code);
    }
}
