/*
 * Builds a settings row toggle in code: a large image on the left, then a full-width row holding a
 * title that takes the spare width and a small image at its right end. XML attributes are parsed
 * into fields first, and the view builders then apply them. A click flips the checked flag,
 * refreshes the visuals through update(), and reports the new state to an optional listener;
 * setChecked alone never notifies. Unlike an image source, the small image's picture is set as its
 * background.
 */
package com.solrato.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.R;

public class SettingCheckBox extends LinearLayout implements View.OnClickListener {

    private String _title_text;
    /**
     * Image fields are drawable resource ids, 0 when the attribute is missing. The colour fields
     * are ARGB ints.
     */
    private int _checked_text_color, _un_checked_text_color, _selected_image_small, _selected_image_large, _un_selected_image_small, _un_selected_image_large;
    private boolean isChecked = false;
    private TextView _txt_title;
    private ImageView _img_small;
    private ImageView _img_large;
    /**
     * The default title size is 20 sp when no textSize attribute is present.
     */
    private int _text_size = 20, _padding = 0;
    /**
     * May stay null; clicks then only toggle the visuals.
     */
    private IOnSettingIconListener _on_setting_icon_listener;

    public SettingCheckBox(Context context) {
        super(context);
        initUi(context, null);
    }

    public SettingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context, attrs);
    }

    public SettingCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUi(context, attrs);
    }

    /**
     * This layout is horizontal, so the large image added first ends up at the left, before the
     * title row.
     */
    private void initUi(Context context, AttributeSet attrs) {
        parseAttributes(attrs);
        setOrientation(HORIZONTAL);
        prepareLargeImageivew();
        prepareBaseView();
    }

    private void prepareLargeImageivew() {
        _img_large = new ImageView(getContext());
        // The large image keeps its natural size, and no padding is applied to it here.
        LinearLayout.LayoutParams paramLargeImageView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _img_large.setLayoutParams(paramLargeImageView);
        addView(_img_large);
    }

    private void prepareBaseView() {
        LinearLayout linearParentBaseView = new LinearLayout(getContext());
        linearParentBaseView.setOrientation(HORIZONTAL);

        // The row asks for the parent's full width, which leaves room for the weighted title to
        // stretch.
        LinearLayout.LayoutParams paramParentBaseView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramParentBaseView.gravity = Gravity.CENTER;
        linearParentBaseView.setLayoutParams(paramParentBaseView);

        LinearLayout.LayoutParams paramImageParent = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linerar = new LinearLayout(getContext());
        linerar.setLayoutParams(paramImageParent);

        // Zero width plus weight 4 makes the title the only weighted child of the row. It absorbs
        // all leftover width and pushes the small image's container to the right edge.
        LinearLayout.LayoutParams paramTxt = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        paramTxt.weight = 4;
        paramTxt.gravity = Gravity.CENTER_VERTICAL;
        _txt_title = new TextView(getContext());
        _txt_title.setLayoutParams(paramTxt);
        // A fixed 10-pixel left padding separates the title from the large image.
        _txt_title.setPadding(10, 0, 0, 0);
        linearParentBaseView.addView(_txt_title);


        // The small image is added after the title, so it appears to the right of the text.
        LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _img_small = new ImageView(getContext());
        _img_small.setLayoutParams(paramImage);
        linerar.addView(_img_small);
        linearParentBaseView.addView(linerar);

        setOnClickListener(this);
        // This must follow creation of both images and the title, because update() uses all three.
        setChecked(isChecked);
        addView(linearParentBaseView);
        // Re-applies the title read during parseAttributes, which could only store the string
        // while _txt_title was null.
        _txt_title.setText(_title_text);
        setTextSize(_text_size);


    }

    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Shares the DrawerCheckBox styleable.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawerCheckBox, 0, 0);
            if (typedArray != null) {
                setTitleText(typedArray.getString(R.styleable.DrawerCheckBox_title));
                // Falls back to darker gray when checked and black when unchecked.
                _checked_text_color = typedArray.getColor(R.styleable.DrawerCheckBox_checkedTextColor, getResources().getColor(android.R.color.darker_gray));
                _un_checked_text_color = typedArray.getColor(R.styleable.DrawerCheckBox_unCheckedTextColor, getResources().getColor(android.R.color.black));
                isChecked = typedArray.getBoolean(R.styleable.DrawerCheckBox_checked, false);

                _selected_image_small = typedArray.getResourceId(R.styleable.DrawerCheckBox_selectedImageSmall, 0);
                _selected_image_large = typedArray.getResourceId(R.styleable.DrawerCheckBox_selectedImageLarge, 0);
                _un_selected_image_small = typedArray.getResourceId(R.styleable.DrawerCheckBox_unSelectedImageSmall, 0);
                _un_selected_image_large = typedArray.getResourceId(R.styleable.DrawerCheckBox_unSelectedImageLarge, 0);
                _padding = typedArray.getInteger(R.styleable.DrawerCheckBox_padding, 0);
                // Keeps 20 when absent; setTextSize later applies it as sp.
                _text_size = typedArray.getInteger(R.styleable.DrawerCheckBox_textSize, _text_size);

                // The recycled array must not be read after this point.
                typedArray.recycle();
            }
        }

    }


    public int getCheckedTextColor() {
        return _checked_text_color;
    }

    /**
     * The new colour shows only after the next update() while checked.
     */
    public void setCheckedTextColor(int checkedTextColor) {
        this._checked_text_color = checkedTextColor;
    }

    public int getUnCheckedTextColor() {
        return _un_checked_text_color;
    }

    public void setUnCheckedTextColor(int unCheckedTextColor) {
        this._un_checked_text_color = unCheckedTextColor;
    }

    public String getTitleText() {
        return _title_text;
    }

    /**
     * The null guard lets parseAttributes call this before the title view is built.
     */
    public void setTitleText(String titleText) {
        this._title_text = titleText;
        if (_txt_title != null) {
            _txt_title.setText(titleText);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Redraws without notifying the listener, so code can set the state silently.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        update();
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so the listener below receives the new value.
        setChecked(!isChecked);
        update();

        if (_on_setting_icon_listener != null) {
            _on_setting_icon_listener.onSettingItemClick(this, isChecked);
        }
    }

    /**
     * The small image uses setBackgroundResource, so its drawable is stretched to the view's
     * bounds as a background. The large image uses setImageResource.
     */
    private void update() {
        if (isChecked) {
            _img_small.setBackgroundResource(_selected_image_small);
            _img_large.setImageResource(_selected_image_large);
            _txt_title.setTextColor(_checked_text_color);
        } else {
            _img_small.setBackgroundResource(_un_selected_image_small);
            _img_large.setImageResource(_un_selected_image_large);
            _txt_title.setTextColor(_un_checked_text_color);
        }

    }

    public int getTextSize() {
        return _text_size;
    }

    /**
     * Stored and applied in sp, so the text follows the system font scale.
     */
    public void setTextSize(int _text_size) {
        this._text_size = _text_size;
        this._txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, _text_size);
    }

    /**
     * Replaces any earlier listener; null disables notifications.
     */
    public void setOnSettingItemClickListener(IOnSettingIconListener listener) {
        this._on_setting_icon_listener = listener;
    }

    /**
     * Called after a click with the box and its new checked state.
     */
    public interface IOnSettingIconListener {
        void onSettingItemClick(SettingCheckBox checkBox, boolean isChecked);
    }
}
