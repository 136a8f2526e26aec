/*
 * Hosts the app's four bottom tabs (main, tools, information, mine), each backed by a fragment
 * placed in R.id.fragmentContent. onCreate inflates a plain layout, wires the tab views, selects
 * tab 0, then posts a DelayedTabSwitch to run after 200 ms. A tab click goes through onClick,
 * which ignores the tab already shown, to selectTab. selectTab hides every fragment, creates or
 * shows the chosen one under its tag and recolors the bar. Back on any other tab returns to tab 0,
 * and on tab 0 two quick presses leave.
 */
package com.pritavo.calculation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.util.MessageHandler;
import com.pritavo.calculation.information.NewsListFragment;
import com.pritavo.calculation.inquire.ToolsFragment;
import com.pritavo.calculation.main.MainFragment;
import com.pritavo.calculation.main.MainPresenter;
import com.pritavo.calculation.mine.MineFragment;
import com.pritavo.calculation.user.login.service.LoginSession;

public class MainActivity extends BaseActivity
        implements View.OnClickListener, HandlerCallback {
    /**
     * These three arrays are parallel and indexed by tab number, filled in findViews: 0 main, 1
     * tools, 2 information, 3 mine. selectedIcons and unselectedIcons follow the same order.
     */
    private RelativeLayout[] tabLayouts;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;
    /**
     * Stays -1 until the first tab is selected, so the initial onClick for tab 0 is not skipped as
     * already current.
     */
    private int currentTab = -1;
    private MessageHandler handler = new MessageHandler(this);
    private final int[] selectedIcons = {R.drawable.icon_tab_main_selected,
            R.drawable.icon_tab_tools_selected,
            R.drawable.icon_tab_information_selected,
            R.drawable.icon_tab_mine_selected};
    private final int[] unselectedIcons = {R.drawable.icon_tab_main_unselected,
            R.drawable.icon_tab_tools_unselected,
            R.drawable.icon_tab_information_unselected,
            R.drawable.icon_tab_mine_unselected};

    private MainFragment mainFragment;
    private ToolsFragment toolsFragment;
    private NewsListFragment newsFragment;
    private MineFragment mineFragment;

    /**
     * Highlights one tab and dims the rest. For example, tab 2 gives the information tab blue text
     * and its selected icon, while tabs 0, 1 and 3 get gray text and unselected icons. A value
     * outside 0 to 3 would dim all four.
     */
    private void setNavigationBar(int tab) {
        currentTab = tab;
        int tabNum = tabLayouts.length;
        for (int i = 0; i < tabNum; i++) {
            if (i == currentTab) {
                tabTexts[i].setTextColor(getResources().getColor(R.color.blue));
            } else {
                tabTexts[i].setTextColor(getResources().getColor(R.color.gray));
            }
        }
        for (int j = 0; j < tabNum; j++) {
            if (j == currentTab) {
                tabIcons[j].setImageResource(selectedIcons[j]);
            } else {
                tabIcons[j].setImageResource(unselectedIcons[j]);
            }
        }
    }

    /**
     * Each fragment is created once and kept in its field; later visits only show it. Every switch
     * is added to the back stack and committed with commitAllowingStateLoss, so a commit after
     * state is saved does not throw. If anything throws, the app restarts at LoadingActivity and
     * this activity finishes.
     */
    private void selectTab(int tab, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragments(transaction);
            // An unknown index only hides the fragments; currentTab and the bar colors keep their
            // old state.
            switch (tab) {
                default:
                    break;
                case 0:
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                        // The tag given here is the one hideFragments later looks up, so the
                        // strings in onClick and hideFragments must agree.
                        transaction.add(R.id.fragmentContent, mainFragment, tag);
                        transaction.show(mainFragment);
                    } else {
                        transaction.show(mainFragment);
                    }
                    setNavigationBar(0);
                    break;
                case 1:
                    if (toolsFragment == null) {
                        toolsFragment = new ToolsFragment();
                        transaction.add(R.id.fragmentContent, toolsFragment, tag);
                        transaction.show(toolsFragment);
                    } else {
                        transaction.show(toolsFragment);
                    }
                    setNavigationBar(1);
                    break;
                case 2:
                    if (newsFragment == null) {
                        newsFragment = new NewsListFragment();
                        transaction.add(R.id.fragmentContent, newsFragment, tag);
                        transaction.show(newsFragment);
                    } else {
                        transaction.show(newsFragment);
                    }
                    setNavigationBar(2);
                    break;
                case 3:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.fragmentContent, mineFragment, tag);
                        transaction.show(mineFragment);
                    } else {
                        transaction.show(mineFragment);
                    }
                    setNavigationBar(3);
                    break;
            }
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(MainActivity.this, LoadingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initDefaultTab() {
        // findViews must fill tabLayouts before onClick compares the clicked view against them.
        findViews();
        onClick(tabLayouts[0]);
    }

    private void findViews() {
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigationBar);
        // Gives the bar the status bar inset when BaseActivity made the status bar transparent,
        // plus a white background.
        setupWindow(navigationBar);
        tabLayouts = new RelativeLayout[4];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.tabMain);
        tabLayouts[0].setOnClickListener(this);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.tabTools);
        tabLayouts[1].setOnClickListener(this);
        tabLayouts[2] = (RelativeLayout) findViewById(R.id.tabInformation);
        tabLayouts[2].setOnClickListener(this);
        tabLayouts[3] = (RelativeLayout) findViewById(R.id.tabMine);
        tabLayouts[3].setOnClickListener(this);
        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) findViewById(R.id.iconMainTab);
        tabIcons[1] = (ImageView) findViewById(R.id.iconToolsTab);
        tabIcons[2] = (ImageView) findViewById(R.id.iconInformationTab);
        tabIcons[3] = (ImageView) findViewById(R.id.iconMineTab);
        tabTexts = new TextView[4];
        tabTexts[0] = (TextView) findViewById(R.id.textMainTab);
        tabTexts[1] = (TextView) findViewById(R.id.textToolsTab);
        tabTexts[2] = (TextView) findViewById(R.id.textInformationTab);
        tabTexts[3] = (TextView) findViewById(R.id.textMineTab);
    }

    /**
     * Initializes FormulaSettings with 0. When its version differs from the one DataManager saved,
     * it updates the settings and refreshes the main tab; that step needs mainFragment to be
     * non-null, and onCreate creates it through tab 0. For a logged-in user, user data is
     * refreshed through a new MainPresenter.
     */
    final void syncUserData() {
        FormulaSettings.init(activity, 0);
        if (!TextUtils.equals(FormulaSettings.getVersion(), dataManager.getSavedVersion())) {
            FormulaSettings.update(activity, 0);
            mainFragment.refresh();
        }
        if (LoginSession.isLoggedIn(activity)) {
            new MainPresenter(activity).refresh(true);
        }
    }

    @Override
    public void handleMessage(Message message) {
    }

    /**
     * Hides every fragment this activity holds. A field can be null while the fragment manager
     * still has a fragment under that tab's tag, for example after the framework restores
     * fragments on recreation. That fragment is then removed, so selectTab creates a fresh one the
     * field can track. On failure this restarts at LoadingActivity, like selectTab does.
     */
    public void hideFragments(FragmentTransaction transaction) {
        try {
            if (mainFragment != null) {
                transaction.hide(mainFragment);
            } else {
                mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("engineeringMainFragment");
                if (mainFragment != null) {
                    transaction.remove(mainFragment);
                    mainFragment = null;
                }
            }
            if (toolsFragment != null) {
                transaction.hide(toolsFragment);
            } else {
                toolsFragment = (ToolsFragment) getSupportFragmentManager().findFragmentByTag("toolsFragment");
                if (toolsFragment != null) {
                    transaction.remove(toolsFragment);
                    toolsFragment = null;
                }
            }
            if (newsFragment != null) {
                transaction.hide(newsFragment);
            } else {
                newsFragment = (NewsListFragment) getSupportFragmentManager().findFragmentByTag("informationFragment");
                if (newsFragment != null) {
                    transaction.remove(newsFragment);
                    newsFragment = null;
                }
            }
            if (mineFragment != null) {
                transaction.hide(mineFragment);
            } else {
                mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mineFragment");
                if (mineFragment != null) {
                    transaction.remove(mineFragment);
                    mineFragment = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(MainActivity.this, LoadingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    /**
     * Turns off Umeng page start and end events for this screen; BaseActivity still reports the
     * session in onResume and onPause.
     */
    public boolean isPageTrackingEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the views from findViews. Clicking the tab already shown
        // does nothing, and each branch passes the tag hideFragments expects.
        if (view == tabLayouts[0]) {
            if (currentTab != 0) {
                selectTab(0, "engineeringMainFragment");
            }
        } else if (view == tabLayouts[1]) {
            if (currentTab != 1) {
                selectTab(1, "toolsFragment");
            }
        } else if (view == tabLayouts[2]) {
            if (currentTab != 2) {
                selectTab(2, "informationFragment");
            }
        } else if (view == tabLayouts[3]) {
            if (currentTab != 3) {
                selectTab(3, "mineFragment");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initDefaultTab();

        // The handler runs DelayedTabSwitch 200 ms after onCreate, once the default tab is already
        // set up.
        handler.postDelayed(new DelayedTabSwitch(this), 200);
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the back key's down event is handled and consumed here; every other key event goes
        // to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (currentTab != 0) {
                onClick(tabLayouts[0]);
            } else {
                // a second back press within two seconds leaves the app
                long now = System.currentTimeMillis();
                // Example: with lastBackPressTime 0, a press at 10000 ms shows the toast and
                // stores 10000. A press at 11500 gives 1500, which is not over 2000, so the
                // activity finishes. A press at 12500 instead would show the toast again.
                if (now - lastBackPressTime > 2000) {
                    ToastUtils.show(activity, R.string.rear_to_finish);
                    lastBackPressTime = now;
                } else {
                    finishWithCleanup();
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
