/* Stand-in for the image preview library (not served by any registry): the preview screen, a pager of the
   pictures, each shown by the given page fragment, with "n/total" for the Number indicator. */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {
  static final String KEY_IMAGES = "imagePaths";
  static final String KEY_POSITION = "position";
  static final String KEY_FRAGMENT = "className";
  static final String KEY_TYPE = "type";

  private ArrayList<IThumbViewInfo> images;
  private ViewPager pager;

  public ArrayList<IThumbViewInfo> getImages() {
    return images;
  }

  public int getCurrentIndex() {
    return pager.getCurrentItem();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    images = getIntent().getParcelableArrayListExtra(KEY_IMAGES);
    if (images == null) images = new ArrayList<>();
    Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(KEY_FRAGMENT);
    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(Color.BLACK);
    pager = new ViewPager(this);
    pager.setId(View.generateViewId());
    root.addView(pager);
    TextView indicator = new TextView(this);
    indicator.setTextColor(Color.WHITE);
    root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    // Only the Number type gets an indicator text; with Dot nothing is drawn, where the library
    // shows a row of dots.
    boolean number = getIntent().getSerializableExtra(KEY_TYPE) == GPreviewBuilder.IndicatorType.Number;
    pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {
        Fragment page;
        try {
          page = fragmentClass == null ? new BasePhotoFragment() : (Fragment) fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
        Bundle args = new Bundle();
        args.putParcelable(BasePhotoFragment.KEY_INFO, images.get(position));
        page.setArguments(args);
        return page;
      }

      @Override
      public int getCount() {
        return images.size();
      }
    });
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        if (number) indicator.setText((position + 1) + "/" + images.size());
      }
    });
    int start = getIntent().getIntExtra(KEY_POSITION, 0);
    pager.setCurrentItem(start, false);
    if (number && !images.isEmpty()) indicator.setText((start + 1) + "/" + images.size());
    setContentView(root);
  }
}
