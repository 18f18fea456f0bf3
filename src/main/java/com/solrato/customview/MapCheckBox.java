/*
 * Builds a map-layer toggle in code: a full-width large image on top, and beneath it a centred row
 * of a small image and a title. XML attributes are read into fields before any child view is
 * created, and the view builders then apply those fields. A click flips the checked flag,
 * refreshes images and title colour, and then reports the new state to an optional listener.
 * Setting the state through setChecked redraws but does not notify the listener, so only user
 * clicks reach it.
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

public class MapCheckBox extends LinearLayout implements View.OnClickListener {

    private String _title_text;
    /**
     * The image fields hold drawable resource ids and stay 0 when no attribute supplies them. The
     * colour fields hold ARGB ints.
     */
    private int _checked_text_color, _un_checked_text_color, _selected_image_small, _selected_image_large, _un_selected_image_small, _un_selected_image_large;
    private boolean isChecked = false;
    private TextView _txt_title;
    private ImageView _img_small;
    private ImageView _img_large;
    /**
     * A smaller default text size of 12 sp applies when no textSize attribute is given.
     */
    private int _text_size = 12, _padding = 0;
    /**
     * Optional; when it is null, clicks still toggle the box but nobody is told.
     */
    private IOnMapIconListener _on_map_icon_listener;

    public MapCheckBox(Context context) {
        super(context);
        initUi(context, null);
    }

    public MapCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context, attrs);
    }

    public MapCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUi(context, attrs);
    }

    /**
     * The order is required: attributes first, because padding, text size, title and checked state
     * are consumed by the builders. The large image is added first, so it sits above the row in
     * this vertical layout.
     */
    private void initUi(Context context, AttributeSet attrs) {
        parseAttributes(attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        prepareLargeImageivew();
        prepareBaseView();
    }

    private void prepareLargeImageivew() {
        _img_large = new ImageView(getContext());
        // FILL_PARENT width with centre gravity lets the large image span the widget and stay
        // centred horizontally.
        LinearLayout.LayoutParams paramLargeImageView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramLargeImageView.gravity = Gravity.CENTER;
        _img_large.setLayoutParams(paramLargeImageView);
        _img_large.setPadding(_padding, _padding, _padding, _padding);
        addView(_img_large);
    }

    private void prepareBaseView() {
        LinearLayout linearParentBaseView = new LinearLayout(getContext());
        linearParentBaseView.setOrientation(HORIZONTAL);
        linearParentBaseView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramParentBaseView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParentBaseView.setLayoutParams(paramParentBaseView);

        LinearLayout.LayoutParams paramImageParent = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linerar = new LinearLayout(getContext());
        linerar.setLayoutParams(paramImageParent);

        LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _img_small = new ImageView(getContext());
        _img_small.setLayoutParams(paramImage);
        // The fixed right padding of 5 pixels separates the small image from the title; the other
        // sides use _padding.
        _img_small.setPadding(_padding, _padding, 5, _padding);
        linerar.addView(_img_small);
        linearParentBaseView.addView(linerar);

        LinearLayout.LayoutParams paramTxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _txt_title = new TextView(getContext());
        _txt_title.setLayoutParams(paramTxt);
        _txt_title.setGravity(Gravity.CENTER);
        linearParentBaseView.addView(_txt_title);
        // setChecked is called only here, after both images and the title exist, because update()
        // touches all three.
        setOnClickListener(this);
        setChecked(isChecked);
        addView(linearParentBaseView);
        setTextSize(_text_size);
        // Applies the title read during parseAttributes; at that time _txt_title was null, so
        // setTitleText only kept the string.
        _txt_title.setText(_title_text);


    }

    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // This reads the DrawerCheckBox styleable.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DrawerCheckBox, 0, 0);
            if (typedArray != null) {
                setTitleText(typedArray.getString(R.styleable.DrawerCheckBox_title));
                // Without these attributes, the checked colour is darker gray and the unchecked
                // colour is black.
                _checked_text_color = typedArray.getColor(R.styleable.DrawerCheckBox_checkedTextColor, getResources().getColor(android.R.color.darker_gray));
                _un_checked_text_color = typedArray.getColor(R.styleable.DrawerCheckBox_unCheckedTextColor, getResources().getColor(android.R.color.black));
                isChecked = typedArray.getBoolean(R.styleable.DrawerCheckBox_checked, false);

                _selected_image_small = typedArray.getResourceId(R.styleable.DrawerCheckBox_selectedImageSmall, 0);
                _selected_image_large = typedArray.getResourceId(R.styleable.DrawerCheckBox_selectedImageLarge, 0);
                _un_selected_image_small = typedArray.getResourceId(R.styleable.DrawerCheckBox_unSelectedImageSmall, 0);
                _un_selected_image_large = typedArray.getResourceId(R.styleable.DrawerCheckBox_unSelectedImageLarge, 0);
                // Padding is taken as a raw integer and later used as pixels.
                _padding = typedArray.getInteger(R.styleable.DrawerCheckBox_padding, 0);
                // Keeps 12 when the attribute is missing; the number is later interpreted as sp.
                _text_size = typedArray.getInteger(R.styleable.DrawerCheckBox_textSize, _text_size);

                // After recycle the array belongs to the system pool and must not be accessed
                // again.
                typedArray.recycle();
            }
        }

    }


    public int getCheckedTextColor() {
        return _checked_text_color;
    }

    /**
     * Stored only; it becomes visible after the next update() in the checked state.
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
     * The null check allows this to be called from parseAttributes before the title view exists.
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
     * Programmatic change: redraws through update() but never calls the listener.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        update();
    }

    @Override
    public void onClick(View v) {
        // The listener is called after the state is flipped, so it receives the new value; for
        // example, an unchecked box reports true.
        setChecked(!isChecked);
        update();
        if (_on_map_icon_listener != null) {
            _on_map_icon_listener.onMapItemClick(this, isChecked);
        }

    }

    /**
     * Switches both images and the title colour together, so the three always reflect the same
     * state.
     */
    private void update() {
        if (isChecked) {
            _img_small.setImageResource(_selected_image_small);
            _img_large.setImageResource(_selected_image_large);
            _txt_title.setTextColor(_checked_text_color);
        } else {
            _img_small.setImageResource(_un_selected_image_small);
            _img_large.setImageResource(_un_selected_image_large);
            _txt_title.setTextColor(_un_checked_text_color);
        }

    }

    public int getTextSize() {
        return _text_size;
    }

    /**
     * sp units make the title scale with the system font size setting.
     */
    public void setTextSize(int _text_size) {
        this._text_size = _text_size;
        this._txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, _text_size);
    }

    /**
     * Replaces any earlier listener, and passing null stops notifications.
     */
    public void setOnMapItemClickListener(IOnMapIconListener listener) {
        this._on_map_icon_listener = listener;
    }

    /**
     * Receives the clicked box and its state after the toggle.
     */
    public interface IOnMapIconListener {
        void onMapItemClick(MapCheckBox checkBox, boolean isChecked);

    }
}
