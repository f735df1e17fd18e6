// Stand-in for the colour picker library, which is not served: the builder of the colour picker
// dialog. Its public fields set the first colour, the title and which parts are shown; show(target)
// opens a dialog with a ColorPickerView whose OK button hands the picker to ClickActionListener2's
// colour mode (which reads the colour, gives it to the target and closes the dialog).
package colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sybetec.aktuel.ClickActionListener2;
import com.sybetec.aktuel.colorpicker.ColorPickerView;

import picker.ColorTarget;

public class ConfirmDialogBuilder
{
    /** Any mode of ClickActionListener2 above its own modes (0 to 8) is the colour picker's OK. */
    private static final int COLOR_PICKED_MODE=9;

    public final Context context;
    public int initialColor=Color.BLACK;
    public boolean showTitle;
    public boolean showBrightness;
    public boolean showAlpha;
    public boolean showButtons;
    public String title;

    public ConfirmDialogBuilder(Context context)
    {
        this.context=context;
    }

    /** A builder with the same settings as the given one. */
    public ConfirmDialogBuilder(ConfirmDialogBuilder builder)
    {
        this.context=builder.context;
        this.initialColor=builder.initialColor;
        this.showTitle=builder.showTitle;
        this.showBrightness=builder.showBrightness;
        this.showAlpha=builder.showAlpha;
        this.showButtons=builder.showButtons;
        this.title=builder.title;
    }

    /** Shows the picker; OK hands the chosen colour to the target (through ClickActionListener2). */
    public void show(ColorTarget target)
    {
        int pad=dp(16);
        LinearLayout root=new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad,pad,pad,pad);
        root.setBackgroundColor(Color.WHITE);

        if(showTitle&&title!=null)
        {
            TextView titleView=new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            titleView.setPadding(0,0,0,pad/2);
            root.addView(titleView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ColorPickerView pickerView=new ColorPickerView(context);
        pickerView.setEnabledBrightness(showBrightness);
        pickerView.setEnabledAlpha(showAlpha);
        pickerView.setInitialColor(initialColor);
        root.addView(pickerView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog=new AlertDialog.Builder(context).setView(root).create();

        if(showButtons)
        {
            LinearLayout buttons=new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            Button cancel=new Button(context);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            Button ok=new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new ClickActionListener2(target,pickerView,dialog,COLOR_PICKED_MODE));
            buttons.addView(cancel);
            buttons.addView(ok);
            root.addView(buttons,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.show();
    }

    private int dp(int value)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,context.getResources().getDisplayMetrics()));
    }
}
