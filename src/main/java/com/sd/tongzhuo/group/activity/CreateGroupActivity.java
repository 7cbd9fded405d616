/*
 * Lets the user pick one of two group types before creating a group, and decides whether type two
 * may be created. Taps on the two type buttons set groupType and call refreshTypeViews, which
 * restyles the icons and backgrounds. For type two it also checks eligibility: the fans count is
 * fetched from the personal-info API and the result is cached in creationQualification. The
 * header's right text acts as submit, and SubmitClickListener reads groupType and
 * creationQualification to choose the next screen.
 */
package com.sd.tongzhuo.group.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.user.bean.PersonalInfoResponse;
import com.sd.tongzhuo.utils.DensityUtil;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.create_group_layout;
    }

    public ImageView typeOneIcon;
    public ImageView typeTwoIcon;
    public TextView hintText;
    public View typeOneButton;
    public View typeTwoButton;
    public int groupType;//1 for type_one, 2 for type_two
    public int appliedGroupType;//一开始默认为0，表示此时没有应用groupType的状态，只有当有实质应用该状态时才会为1或者2
    //创建资格 -1，表示未确定，先查询粉丝数，0,表示不能创建，1表示可以创建
    public int creationQualification = -1;

    @Override
    public void initStatusBar(){
        // StatusBarUtil gets the white colour value and an alpha of 0.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        // Light mode pairs with the white bar set just above, so the status bar content stays
        // readable.
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        initViews9();
    }

    /**
     * The request is asynchronous, so creationQualification and the hint change only when the
     * callback runs on a later response.
     */
    public final void requestFansCount() {
        ApiClient.getInstance().create(UserApi.class).getPersonalInfo().enqueue(new Callback<PersonalInfoResponse>() {
            @Override
            public void onResponse(Call<PersonalInfoResponse> call, Response<PersonalInfoResponse> response) {
                PersonalInfoResponse rsp = response.body();
                // A null body or a nonzero code changes nothing, so creationQualification stays -1
                // and the request is sent again the next time type two is applied.
                if(rsp != null && rsp.getCode() == 0){
                    // Twenty fans is the cut-off: 20 gives 1 and hides the hint, while 19 gives 0
                    // and shows it.
                    if(rsp.getData().getFansCount() >= 20){
                        creationQualification = 1;
                        hintText.setVisibility(View.GONE);
                    }
                    else{
                        creationQualification = 0;
                        hintText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonalInfoResponse> call, Throwable t) {
                // On failure the call only logs. String.valueOf turns a null message into the text
                // "null" rather than throwing.
                Log.e("getPersonInfoRequest",String.valueOf(t.getMessage()));
            }
        });
    }

    public final void initViews9(){
        CustomBaseHeader head = (CustomBaseHeader) this.findViewById(R.id.base_header);
        head.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The header's onRightClick is empty, so submit taps are handled by the listener set on
        // this text view instead.
        TextView submit = head.getTvRight();
        submit.setTextColor(getResources().getColor(R.color.black));
        submit.setOnClickListener(new SubmitClickListener(this));

        hintText = (TextView) this.findViewById(R.id.tv_hint);
        typeOneIcon = (ImageView) this.findViewById(R.id.type_one_icon);
        typeTwoIcon = (ImageView) this.findViewById(R.id.type_two_icon);
        // The 4dp radius is converted to pixels. CenterCrop runs before the corners, so the
        // rounding applies to the cropped image.
        RoundedCorners cornerTransform = new RoundedCorners(DensityUtil.dp2px(this, 4f));
        RequestOptions options = new RequestOptions().transform(new Transformation[]{new CenterCrop(), cornerTransform});
        // Both icons start unselected and appliedGroupType starts at 0, so the first tap on either
        // button always passes the check in refreshTypeViews.
        Glide.with(this).load(R.mipmap.type_one_default_icon).apply(options).into(typeOneIcon);
        Glide.with(this).load(R.mipmap.type_one_default_icon).apply(options).into(typeTwoIcon);

        typeOneButton = this.findViewById(R.id.type_one_button);
        typeOneButton.setOnClickListener(new TypeOneClickListener(this));
        typeTwoButton = this.findViewById(R.id.type_two_button);
        typeTwoButton.setOnClickListener(new TypeTwoClickListener(this));
    }

    /**只有当appliedGroupType与groupType值不相等时才会重新设置视图样式*/
    public final void refreshTypeViews(){
        // Tapping type one twice makes the second tap find groupType 1 equal to appliedGroupType 1
        // and return, so no images reload and no request repeats.
        if(groupType == appliedGroupType){
            return;
        }
        // These are the same options as in initViews9, so selected and unselected images keep the
        // same crop and corners.
        RoundedCorners cornerTransform = new RoundedCorners(DensityUtil.dp2px(this, 4f));
        RequestOptions options = new RequestOptions().transform(new Transformation[]{new CenterCrop(), cornerTransform});
        if(groupType == 1){
            Glide.with(this).load(R.mipmap.type_one_checked_icon).apply(options).into(typeOneIcon);
            Glide.with(this).load(R.mipmap.type_one_default_icon).apply(options).into(typeTwoIcon);
            typeOneButton.setBackgroundResource(R.drawable.check_type_view_shape);
            typeTwoButton.setBackgroundResource(R.drawable.uncheck_type_view_shape);
            // Type one needs no fans-count check, so the hint is always hidden here.
            hintText.setVisibility(View.GONE);
        }
        else{
            Glide.with(this).load(R.mipmap.type_one_checked_icon).apply(options).into(typeTwoIcon);
            Glide.with(this).load(R.mipmap.type_one_default_icon).apply(options).into(typeOneIcon);
            typeTwoButton.setBackgroundResource(R.drawable.check_type_view_shape);
            typeOneButton.setBackgroundResource(R.drawable.uncheck_type_view_shape);
            // Only the first time type two is applied, or after a failed lookup, does this fetch
            // the count. Later switches reuse the cached 0 or 1.
            if(creationQualification == -1){
                requestFansCount();
            }
            else if(creationQualification == 0){
                hintText.setVisibility(View.VISIBLE);
            }
            else if(creationQualification == 1){
                hintText.setVisibility(View.GONE);
            }
        }
        // Recording the applied type last lets the next call skip the restyle when the tapped type
        // has not changed.
        this.appliedGroupType = groupType;
    }

}
