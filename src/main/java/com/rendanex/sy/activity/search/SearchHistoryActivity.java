/*
 * Search entry screen that lists saved past keywords and a fixed set of hot keywords as two tag
 * rows. A search typed through the base class, or a tap on either row, stores the keyword in a
 * shared-preferences set through addSearchKeyHistory. It then opens SearchResultActivity with that
 * keyword and closes this screen. The remove button writes an empty set and empties the history
 * row.
 */
package com.rendanex.sy.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseSearchActivity;
import com.xin.common.utils.SPUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

//历史搜索
public class SearchHistoryActivity extends BaseSearchActivity {

  @BindView(R.id.search_history_list)
  TagFlowLayout searchHistoryList;
  @BindView(R.id.search_hot_list)
  TagFlowLayout searchHotList;

  /*
  通过set 保存部分用户的搜索记录，
   */
  private static final String SpKeyHistory="SearchHistoryActivity_SpKeyHistory";
// 执行一次网络搜索，则把搜索关键字添加到历史记录里

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_history);
    ButterKnife.bind(this);
    setStatusBarColorPrimary();
    initView();
  }

  @Override
  protected void doHttpSearch(String search) {
    super.doHttpSearch(search);
    addSearchKeyHistory(this,search);
    goSearch(search);
  }
//向历史记录里添加关键字
  public static void addSearchKeyHistory(Context context,String search){
    // Static so SearchResultActivity can record keywords too; the set is read fresh on each call
    // and written back whole.
    Collection<String> set=SPUtils.getSet(context,SpKeyHistory);
    if (set.contains(search)){
      return ;//与现有搜索关键字重复，return
    }
    //历史纪录最多保存10条
    if (set.size()>9){
      //删除集合里的第一条
      Iterator<String> iterator = set.iterator();
      // Reached with ten or more entries (size > 9). One entry is removed, so after the add the
      // count stays at ten; which entry goes depends on the iteration order of the set SPUtils
      // returns.
      iterator.next();
      iterator.remove();
    }
    set.add(search);
    SPUtils.putSet(context,SpKeyHistory,set);
  }

  private void goSearch(String search) {
    // The keyword travels to the result screen as an intent extra, and this screen closes after
    // starting it.
    Intent intent = new Intent(this, SearchResultActivity.class);
    intent.putExtra(SearchResultActivity.ExtraSearchKey,search);
    startActivity(intent);
    close();
  }

  private void initView() {
    // The history row is built once, from a copy of the stored set in its iteration order;
    // keywords added later show only when this screen is created again.
    ArrayList<String> list = new ArrayList<>(SPUtils.getSet(this, SpKeyHistory));
    searchHistoryList.setAdapter(new SearchHistoryAdapter(this,list));
    searchHistoryList.setOnTagClickListener(new SearchHistoryTagClick());

    ArrayList<String> list2 = new ArrayList<>();
    // The hot keyword "全部" is the one that SearchResultActivity turns into an empty keyword.
    list2.add("全部");
    list2.add("翡翠");
    list2.add("平安扣");
    list2.add("佛");
    list2.add("观音");
    searchHotList.setAdapter(new SearchHistoryAdapter(this,list2));
    searchHotList.setOnTagClickListener(new SearchHistoryTagClick());
  }

  private class SearchHistoryTagClick implements TagFlowLayout.OnTagClickListener{
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
      log("onTagClick() called with: view = [" + view + "], position = [" + position + "], parent = [" + parent + "]");
      // TagFlowLayout wraps each tag in a TagView, so the inflated TextView is unwrapped to read
      // the keyword. Hot tags are recorded to history just like typed searches, and returning true
      // marks the click as handled.
      TextView textview=(TextView)((TagView)view).getTagView();
      String search=textview.getText().toString();
      addSearchKeyHistory(SearchHistoryActivity.this,search);
      goSearch(search);
      return true;
    }
  }

  private class SearchHistoryAdapter extends TagAdapter<String>{
    List<String>list;
    Context context;
    public SearchHistoryAdapter(Context context,List<String> datas) {
      super(datas);
      this.list=datas;
      this.context=context;
    }
    @Override
    public View getView(FlowLayout parent, int position, String s) {
      // Each tag inflates a fresh TextView without a parent; TagFlowLayout handles its placement.
      TextView view=(TextView)LayoutInflater.from(context).inflate(R.layout.activity_search_history_key,null,false);
      view.setText(s);
      return view;
    }
  }

  @OnClick(R.id.search_history_remove)
  public void onViewClickedRemoveHistory() {
    // Stores an empty set and swaps in an empty adapter, so the history row clears at once without
    // recreating the screen.
    SPUtils.putSet(this,SpKeyHistory,new TreeSet<String>());
    searchHistoryList.setAdapter(new SearchHistoryAdapter(this,new ArrayList<String>()));

  }
}
