/*
 * Lets the user pick one tag and return it to ImpressionActivity. onCreate injects the
 * DataManager, binds the FlowTagLayout, registers the tap handler and then requests the label
 * list, registering its disposable through addDisposable. When labels arrive, they replace tagList
 * and are shown in the layout. A tap returns the tag at that position in a "tagData" string list
 * extra with RESULT_OK and closes the activity.
 */
package com.selnelor.iparty.module.impression;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.response.UserLaberResponse;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.widget.FlowTagLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectTagActivity extends BaseActivity {

  @BindView(R.id.flowTag)
  FlowTagLayout flowTag;

  DataManager dataManager;

  private List<String> tagList = new ArrayList<>();
  private ArrayList<String> selectedList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_tag);
    // Injection has to come before the label request below, because only the injector sets
    // dataManager.
    activityComponent().inject(this);
    ButterKnife.bind(this);

    flowTag.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
      @Override public void onTagClick(int position, View view) {

        // The position indexes tagList, so it must follow the order given to setTags; both come
        // from the same labels list.
        String selected = tagList.get(position);
        selectedList.add(selected);

        Intent intent = new Intent(SelectTagActivity.this, ImpressionActivity.class);
        intent.putStringArrayListExtra("tagData", selectedList);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    addDisposable(dataManager.getUserLaber()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(new Consumer<UserLaberResponse>() {
          @Override public void accept(UserLaberResponse response) throws Exception {
            handleLabels(response);
          }

          public void handleLabels(UserLaberResponse response) throws Exception {
            if (response.isSuccesed()) {
              // A failed, null or empty response leaves tagList and the layout as they were.
              if (null != response.labels && response.labels.size() > 0) {
                tagList = response.labels;
                flowTag.setTags(response.labels);
              }
            }
          }
        }));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}
