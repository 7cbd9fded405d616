package com.sd.tongzhuo.live;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

/**
 * The live room of the "roomId" extra; "userId" is the viewer, "roomState" 1 when re-entering,
 * "C_Role" the viewer's role (2 audience).
 */
public class AgoraActivity extends BaseActivity {

    public int roomId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agora;
    }

    @Override
    public void initViews() {
        roomId = getIntent().getIntExtra("roomId", -1);
        CustomBaseHeader header = findViewById(R.id.header);
        header.setHeaderTitle("连麦房间 " + roomId);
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
