package com.sd.tongzhuo.live;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

/**
 * Creates a live room; "avatarUrl" is the room's picture and "id" the group it is made from.
 */
public class CreateRoomActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agora;
    }

    @Override
    public void initViews() {
        CustomBaseHeader header = findViewById(R.id.header);
        header.setHeaderTitle("创建房间");
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }
}
