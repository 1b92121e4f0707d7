/*
 * Opens a swipeable pager of login records, starting at the index passed as the "position" extra,
 * and closes at once when no valid index arrives. The list comes from LoginRecordManager. The page
 * listener and the back and delete handlers are helper objects that each receive this activity.
 */
package com.dradavan.lynx.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradavan.lynx.R;
import com.dradavan.lynx.loginrecord.LoginRecordManager;
import com.dradavan.lynx.view.dialog.AlertDialogBuilder2;

import java.util.List;

public class LoginRecordDetailActivity extends BaseLockActivity {

    /**
     * Static, so one value is shared by all instances and outlives this one; onCreate sets it to
     * the incoming index, which is -1 when the extra is absent.
     */
    public static int sharedPosition = 0;
    private int position = -1;
    private ViewPager viewPager;

    private View backButton;
    private View deleteButton;

    PhotoRecordPagerAdapter pagerAdapter;
    AlertDialogBuilder2 popupDialog;

    List recordList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_detail);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        position = getIntent().getIntExtra("position", -1);

        sharedPosition = position;

        backButton = findViewById(R.id.back_btn);
        deleteButton = findViewById(R.id.delete_btn);

        if (position >= 0) {
            recordList = LoginRecordManager.getInstance().getRecords();

            pagerAdapter = new PhotoRecordPagerAdapter(recordList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new RecordPageChangeListener(this));

            backButton.setOnClickListener(new LoginRecordBackClickListener(this));
            deleteButton.setOnClickListener(deleteListener);
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built during construction, before onCreate runs, but attached to the delete button only when
     * position is valid.
     */
    private View.OnClickListener deleteListener = new DeleteRecordClickListener(this);
}
