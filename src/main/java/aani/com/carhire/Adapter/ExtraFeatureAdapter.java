/*
 * Lists extra features in a RecyclerView. Each row shows a check icon when the feature's isTrue()
 * is true and a cross icon otherwise, beside the feature's title. The constructor loads the
 * typefaces once, and each holder applies them to its text view when it is created.
 * onBindViewHolder only sets the icon and the text, and rows have no click handling.
 */
package aani.com.carhire.Adapter;

import aani.com.carhire.AdapterPojo.ExtraFeaturePojo;
import aani.com.carhire.R;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExtraFeatureAdapter extends RecyclerView.Adapter<ExtraFeatureAdapter.MyViewHolder> {

    private Activity activity;
    private List<ExtraFeaturePojo> extraFeatureList;
    private final Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private final FontUtils fontUtils;

    public ExtraFeatureAdapter(Activity activity, List<ExtraFeaturePojo> extraFeatureList) {
        this.activity = activity;
        // The list is held by reference, so the caller must call a notify method after changing it
        // before the screen reflects the change.
        this.extraFeatureList = extraFeatureList;

        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView isTrueImage;
        private TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            isTrueImage = itemView.findViewById(R.id.isTrueImage);
            textView = itemView.findViewById(R.id.textView);

            fontUtils.applyFontToView(textView, typefaceRegular);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extra_feature, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ExtraFeaturePojo extraFeaturePojo = extraFeatureList.get(position);

        // Both branches set an image because holders are recycled. Without the else, a reused row
        // could keep the check icon left by the previous feature.
        if (extraFeaturePojo.isTrue()) {
            holder.isTrueImage.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            holder.isTrueImage.setImageResource(R.drawable.ic_close_black_24dp);
        }

        // Concatenating with an empty string turns the title into text, so a null title appears as
        // the word null.
        holder.textView.setText("" + extraFeaturePojo.getTitle());
    }

    @Override
    public int getItemCount() {
        return extraFeatureList.size();
    }
}
