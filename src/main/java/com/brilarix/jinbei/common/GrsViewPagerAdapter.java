/*
 * Shows group tiles on at most two grid pages inside a ViewPager, reading the device count from
 * the DeviceSetting of a detail screen that it holds weakly. Page one shows positions 0 to 5 and
 * page two shows positions from 6 on. getGrPositon maps each grid cell either to a group position
 * or to ADD_FLAG for the trailing "+" tile. Both GridViews and their GrAdapters are built once in
 * the constructor and reused whenever the pager adds a page. A tap reports the group position to
 * the ItemClickListener and a long press toggles edit mode. In edit mode the delete button lowers
 * the count in a Realm transaction, then refreshes both the pager and the grids.
 */
package com.brilarix.jinbei.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.pojo.DeviceSetting;
import com.brilarix.jinbei.shell.DeviceDetailActivity;
import com.brilarix.jinbei.util.CommandUtils;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GrsViewPagerAdapter extends PagerAdapter {
    /**
     * Page identifiers passed to GrAdapter and getGrPositon. PAGE_1 covers positions 0 to 5 and
     * PAGE_2 covers positions from 6 on.
     */
    private static final int PAGE_1 = 1;
    private static final int PAGE_2 = 2;


    /**
     * Returned by getGrPositon for the cell that shows the add tile in place of a group.
     */
    public static final int ADD_FLAG = -1;

    /**
     * Tile backgrounds indexed by group position, so position 3 uses the fourth drawable. The
     * array holds ten entries, for positions 0 to 9.
     */
    private final int[] grTextBgs = new int[]{
            R.drawable.gr_background_a, R.drawable.gr_background_b, R.drawable.gr_background_c, R.drawable.gr_background_d, R.drawable.gr_background_e,
            R.drawable.gr_background_f, R.drawable.gr_background_g, R.drawable.gr_background_h, R.drawable.gr_background_i, R.drawable.gr_background_j
    };


    /**
     * Held weakly so the adapter does not keep the screen alive. Once the reference is cleared,
     * getActivity returns null and every count reads as zero.
     */
    private WeakReference<DeviceDetailActivity> deviceDetailActivityWeakReference;

    private ItemClickListener itemClickListener;

    /**
     * Switches the tiles between the closed and the open view of the mb values. Only the grids
     * redraw, because the page count does not depend on this flag.
     */
    public void setMb(boolean mb) {
        isMb = mb;
        refreshAdapters();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(int grPosition);
        void afterDelete();
    }

    /**
     * Indexed by pager position: 0 is the first page's grid and 1 is the second page's grid.
     */
    List<GridView> gridViews = new ArrayList<>();
    GridView gridView1;
    GridView gridView2;

    GrAdapter grAdapter1;
    GrAdapter grAdapter2;


    /**
     * Flipped by a long press on either grid. While it is true, the tile of the last group shows
     * its delete button.
     */
    private boolean isEdit = false;
    private boolean isMb = false;
    /**
     * Opened when the adapter is created and used by the delete transaction in GrAdapter. The
     * studio screen closes it when it is destroyed.
     */
    public Realm realm = Realm.getDefaultInstance();


    public GrsViewPagerAdapter(DeviceDetailActivity deviceDetailActivity) {
        this.deviceDetailActivityWeakReference = new WeakReference<>(deviceDetailActivity);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, because the ViewPager attaches the view itself in
        // instantiateItem.
        this.gridView1 = (GridView) layoutInflater.inflate(R.layout.grs_item_viewpager, null);
        this.grAdapter1 = new GrAdapter(PAGE_1);
        gridView1.setAdapter(grAdapter1);
        // A transparent selector hides the default highlight of a pressed cell.
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The grid position is mapped to a group position first, so a tap on the "+" tile
                // reports ADD_FLAG.
                if (itemClickListener != null)
                    itemClickListener.click(getGrPositon(PAGE_1, position));
            }
        });
        gridView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true consumes the long press, so the normal item click listener does
                // not also fire.
                toggleEdit();
                return true;
            }
        });
        this.gridView2 = (GridView) layoutInflater.inflate(R.layout.grs_item_viewpager, null);
        this.grAdapter2 = new GrAdapter(PAGE_2);
        gridView2.setAdapter(grAdapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (itemClickListener != null)
                    itemClickListener.click(getGrPositon(PAGE_2, position));
            }
        });
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                toggleEdit();
                return true;
            }
        });
        // The order here must match the pager positions used by instantiateItem and destroyItem.
        gridViews.add(gridView1);
        gridViews.add(gridView2);
    }

    @Override
    public int getCount() {
        // A second page appears from six devices on, because page one has six cells. At 5 devices
        // page one holds groups 0 to 4 plus the "+" tile. With no settings there are no pages.
        return getDeviceSetting() == null ? 0 : getDeviceSetting().getDeviceCount() >= 6 ? 2 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the GridView itself as the page key.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and re-add its pages on
        // notifyDataSetChanged. That lets page two appear or vanish when the count crosses six.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView is added again each time. destroyItem only detaches it, so its adapter
        // and listeners carry over.
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(gridViews.get(position));
    }

    private class GrAdapter extends BaseAdapter {

        /**
         * PAGE_1 or PAGE_2. It selects which slice of group positions this grid shows.
         */
        private int viewPagerIndex;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        public GrAdapter(int viewPagerIndex) {
            this.viewPagerIndex = viewPagerIndex;
        }

        @Override
        public int getCount() {
            if (getDeviceSetting() != null) {
                int devCount = getDeviceSetting().getDeviceCount();
                if (viewPagerIndex == PAGE_1) {
                    // Up to 4 devices, the grid shows each device plus the "+" cell, so 3 devices
                    // give 4 cells. From 5 devices on, all six cells are used, and at exactly 5
                    // the last cell is the "+".
                    return devCount > 4 ? 6 : devCount + 1;
                } else {
                    // At 10 devices this page holds positions 6 to 9 with no "+" cell. Otherwise
                    // it holds positions 6 to count - 1 plus the "+", so 8 devices give 3 cells:
                    // 6, 7 and "+".
                    return devCount == 10 ? 4 : devCount - 5;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // Every cell is inflated fresh and the recycled view is ignored, so no visibility or
            // listener set for another tile carries over.
            View v = null;
            if (getActivity() != null) {
                if (getGrPositon(viewPagerIndex, pos) == ADD_FLAG) {
                    v = layoutInflater.inflate(R.layout.grid_add_item, viewGroup, false);
                    // As tall as a group tile, so the "+" ends inside the pager in either row.
                    v.getLayoutParams().height = getActivity().getResources().getDimensionPixelSize(R.dimen.gr_tile_height);
                } else {
                    v = layoutInflater.inflate(R.layout.gr_item2, viewGroup, false);
                    ViewHolder viewHolder = new ViewHolder(v);
                    final int position = getGrPositon(viewPagerIndex, pos);
                    // The group letter at this position keys every value read from the activity
                    // below.
                    String gr = CommandUtils.GRS[position];
                    viewHolder.grText.setBackgroundResource(grTextBgs[position]);
                    viewHolder.grText.setText("GR " + gr);

                    String grValue = getActivity().valueOfGr(gr);
                    viewHolder.mb_close.setText(grValue);
                    String mbNumber = getActivity().valueGrMb(gr);
                    viewHolder.mb_num_text.setText("NO." + mbNumber);
                    viewHolder.numText.setText(grValue);


                    String ysstr = getActivity().getResources().getString(R.string.ysstr);
                    String ys = getActivity().ysValueOfBf(gr);
                    // ys needs at least four characters. For example "0930" is shown as the ysstr
                    // text followed by "09:30".
                    viewHolder.ysText.setText(ysstr + " " + ys.charAt(0) + ys.charAt(1) + ":" + ys.charAt(2) + ys.charAt(3));


                    // isMb chooses between the mb_close text and the mb_open layout, and exactly
                    // one of them is visible.
                    if (isMb) {
                        viewHolder.mb_close.setVisibility(View.GONE);
                        viewHolder.mb_open.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mb_close.setVisibility(View.VISIBLE);
                        viewHolder.mb_open.setVisibility(View.GONE);
                    }

                    // Only the last device's tile gets a delete button, which keeps positions
                    // contiguous. At 3 devices or fewer there is no delete button, so deleting never
                    // drops the count below 3.
                    if (isEdit && getDeviceSetting().getDeviceCount() > 3 && (position == getDeviceSetting().getDeviceCount() - 1)) {
                        viewHolder.device_delete.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.device_delete.setVisibility(View.GONE);
                    }
                    // The listener is set on every tile, whether its button is visible or not, and
                    // it captures this tile's group position.
                    viewHolder.device_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // executeTransaction runs the change on this thread and commits before
                            // it returns, so the refresh below already sees the lowered count.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DeviceSetting deviceSetting = getDeviceSetting();
                                    deviceSetting.setDeviceCount(deviceSetting.getDeviceCount() - 1);
                                    // The group letter picks which stored field is emptied. A
                                    // letter outside D to J only lowers the count.
                                    if (CommandUtils.GRS[position].equals("D")) {
                                        deviceSetting.setBd("");
                                    } else if (CommandUtils.GRS[position].equals("E")) {
                                        deviceSetting.setBe("");
                                    } else if (CommandUtils.GRS[position].equals("F")) {
                                        deviceSetting.setBf("");
                                    } else if (CommandUtils.GRS[position].equals("G")) {
                                        deviceSetting.setC0("");
                                    } else if (CommandUtils.GRS[position].equals("H")) {
                                        deviceSetting.setC1("");
                                    } else if (CommandUtils.GRS[position].equals("I")) {
                                        deviceSetting.setC2("");
                                    } else if (CommandUtils.GRS[position].equals("J")) {
                                        deviceSetting.setC3("");
                                    }
                                }
                            });
                            // The pager must refresh too, because dropping from 6 to 5 devices
                            // removes page two and moves the "+" tile back to page one.
                            refreshAll();
                            if (itemClickListener != null) {
                                itemClickListener.afterDelete();
                            }
                        }
                    });
                }
            }
            return v;
        }
    }

    /**
     * Finds the child views of one inflated gr_item2 tile.
     */
    private static class ViewHolder {
        public TextView grText;
        public TextView mb_close;
        public TextView numText;
        public ImageButton device_delete;
        public TextView ysText;
        public TextView mb_num_text;
        public  LinearLayout mb_open;

        public ViewHolder(View v) {
            grText = (TextView) v.findViewById(R.id.grText);
            mb_close = (TextView) v.findViewById(R.id.mb_close);
            mb_open = (LinearLayout) v.findViewById(R.id.mb_open);
            numText = (TextView)v.findViewById(R.id.numText);
            mb_num_text = (TextView)v.findViewById(R.id.mb_num_text);
            device_delete = (ImageButton) v.findViewById(R.id.device_delete);
            ysText = (TextView) v.findViewById(R.id.ysText);
        }
    }

    /**
     * Maps a grid cell to a group position. On page one, cell n is group n, except that with 5 or
     * fewer devices the cell at index count is the "+" tile. On page two, cell n is group n + 6,
     * and the cell where n + 6 equals the count is the "+", which never happens at 10. For
     * example, with 7 devices, cell 1 of page two is the "+". Without settings it returns 0.
     */
    private int getGrPositon(int viewPagerIndex, int adapterPositon) {
        if (getDeviceSetting() != null) {
            int deviceCount = getDeviceSetting().getDeviceCount();
            if (viewPagerIndex == PAGE_1) {
                if (deviceCount <= 5 && adapterPositon == deviceCount) {
                    return ADD_FLAG;
                }
                return adapterPositon;
            } else {
                if (deviceCount == 10) {
                    return adapterPositon + 6;
                }
                if ((adapterPositon + 6) == deviceCount) {
                    return ADD_FLAG;
                } else {
                    return adapterPositon + 6;
                }
            }
        }
        return 0;
    }

    private DeviceDetailActivity getActivity() {
        // Returns the screen while the weak reference still holds it, and null otherwise.
        return deviceDetailActivityWeakReference != null && deviceDetailActivityWeakReference.get() != null ? deviceDetailActivityWeakReference.get() : null;
    }

    private DeviceSetting getDeviceSetting() {
        return getActivity() != null ? getActivity().getDeviceSetting() : null;
    }

    /**
     * Updates both the page count and each grid's cell count after the device count changes.
     */
    public void refreshAll() {
        refreshViewPager();
        refreshAdapters();
    }

    public void refreshViewPager() {
        notifyDataSetChanged();
    }

    public void refreshAdapters() {
        grAdapter1.notifyDataSetChanged();
        grAdapter2.notifyDataSetChanged();
    }

    /**
     * Redraws the grids so the delete button shows or hides on the last group's tile.
     */
    public void toggleEdit() {
        isEdit = !isEdit;
        refreshAdapters();
    }


}
