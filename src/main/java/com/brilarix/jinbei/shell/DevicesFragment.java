/*
 * One page of the device grid. It shows up to pageSize slot tiles from the owning
 * DevicesActivity's deviceList, starting at sectionNumber * pageSize, plus an add tile while fewer
 * than maxSize slots exist. Tapping the add tile stores a new DeviceSetting, then has the activity
 * reload its list and rebuild all pages. Tapping a slot records its uid on MainApplication and
 * opens DeviceDetailActivity, and a long press toggles edit mode so slot tiles show a delete
 * button. Indexes are global (page offset plus position) and rely on the activity keeping each
 * slot's uid at its index plus one.
 */
package com.brilarix.jinbei.shell;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilarix.jinbei.R;
import com.brilarix.jinbei.application.MainApplication;
import com.brilarix.jinbei.pojo.DeviceSetting;

/**
 * One page of the device grid.
 */
public class DevicesFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Owning activity, whose deviceList, pageSize, maxSize, realm and edit flag the adapter and
     * listeners read each time they run.
     */
    private DevicesActivity devicesActivity;
    /**
     * Page index; the first slot on this page is deviceList[sectionNumber * pageSize].
     */
    public int sectionNumber = 0;
    private BaseAdapter deviceGridAdaper;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static DevicesFragment newInstance(int sectionNumber) {
        DevicesFragment fragment = new DevicesFragment();
        fragment.sectionNumber = sectionNumber;
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public DevicesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        devicesActivity = (DevicesActivity) getActivity();
        // A page the system creates again, through the default constructor, has only its
        // arguments restored.
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        View rootView = inflater.inflate(R.layout.fragment_devices, container, false);
        final GridView deviceGridView = (GridView) rootView.findViewById(R.id.grid_device);
        // A transparent selector, so tapping a tile shows no highlight.
        deviceGridView.setSelector(new ColorDrawable(0));
        deviceGridAdaper = new BaseAdapter() {
            @Override
            public int getCount() {
                // Slots left from this page's start: a full page shows pageSize tiles, otherwise
                // the remaining slots plus an add tile unless maxSize is reached. With 13 slots
                // page 1 shows 2 tiles, with 12 it shows only the add tile, and with 16 it shows 4
                // slots and no add tile.
                int count=devicesActivity.deviceList.size()-sectionNumber*devicesActivity.pageSize;
                if(count>=devicesActivity.pageSize){
                    count = devicesActivity.pageSize;
                }else if(devicesActivity.maxSize>devicesActivity.deviceList.size()){
                    count = count+1;
                }
                return count;
            }

            @Override
            public Object getItem(int position) {
                return devicesActivity.deviceList.get(sectionNumber*devicesActivity.pageSize + position);
            }

            @Override
            public long getItemId(int position) {
                // Global slot index; the click listener adds one to get the slot's uid.
                return sectionNumber*devicesActivity.pageSize + position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                int count=devicesActivity.deviceList.size()-sectionNumber*devicesActivity.pageSize;
                // This count is uncapped, so on a full page position never reaches it and no add
                // tile appears; otherwise the add tile comes right after the last slot.
                if (position == count) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.grid_add_item,
                                    parent, false);
                    convertView.setTag("+");
                } else {
                    final int index = position + sectionNumber*devicesActivity.pageSize;
                    DeviceSetting deviceSetting=devicesActivity.deviceList.get(index);
                    if(deviceSetting!=null){
                        // A new view is inflated on every call; convertView is not reused.
                        convertView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.channel_list_common_item,
                                        parent, false);

                        TextView id = (TextView) convertView.findViewById(R.id.idText);
                        id.setText(deviceSetting.getName());
                        TextView type = (TextView) convertView.findViewById(R.id.typeText);
                        type.setText(R.string.studio);
                        final ImageButton image = (ImageButton)convertView.findViewById(R.id.device_delete);
                        if(devicesActivity.isEdit()){
                            image.setVisibility(View.VISIBLE);
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes index + 1 as the uid, which holds because
                                    // deleteDevice renumbers uids to match positions.
                                    devicesActivity.deleteDevice(String.valueOf(index+1));
                                }
                            });
                        }else{
                            image.setVisibility(View.GONE);
                        }
                    }

                }
                return convertView;
            }
        };
        deviceGridView.setAdapter(deviceGridAdaper);

        deviceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tag set in getView tells the add tile apart from slot tiles.
                if ("+".equals(view.getTag())) {
                    //添加设备
                    devicesActivity.realm.beginTransaction();
                    final DeviceSetting device = devicesActivity.realm.createObject(DeviceSetting.class); // Create a new object
                    // The add tile's position is deviceList.size() minus the page offset, so the
                    // new uid is the slot count plus one; with 13 slots, tapping it at position 1
                    // on page 1 creates uid and name 14.
                    device.setName(""+(sectionNumber*devicesActivity.pageSize+position+1));
                    device.setUid(sectionNumber*devicesActivity.pageSize+position+1);
                    device.setDeviceCount(1);
                    devicesActivity.realm.commitTransaction();
                    // Reload, then rebuild, so a new page appears when the count crosses a
                    // pageSize boundary.
                    devicesActivity.upadteDeviceList();
                    devicesActivity.modifyPager();
                } else {
                    Intent intent = new Intent(devicesActivity, DeviceDetailActivity.class);
                    BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                    // The global index plus one is the tapped slot's uid, stored on
                    // MainApplication for the detail screen.
                    int ch_position = (int) adapter.getItemId(position);
                    ((MainApplication) getActivity().getApplication()).setCh_uid(ch_position+1);
                    startActivity(intent);
                }
            }
        });

        deviceGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Flipping edit mode rebuilds all pages so each slot tile shows or hides its
                // delete button.
                devicesActivity.setEdit(!devicesActivity.isEdit());
                devicesActivity.modifyPager();
                return true;
            }
        });
        return rootView;
    }



}
