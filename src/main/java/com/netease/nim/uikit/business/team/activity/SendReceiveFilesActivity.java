/*
 * Lists the images and videos, or the files, exchanged in one session, grouped under month
 * headers. Each of two toggle buttons restyles both buttons, installs a fresh layout manager and
 * adapter on the same RecyclerView, and queries the message history again for its message types. A
 * successful query clears the matching field list and refills it with a flat run of header and
 * item entries, then notifies the adapter. The screen opens in the image and video mode.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.adapter.FileAdapter;
import com.netease.nim.uikit.business.session.adapter.MediaAdapter;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class SendReceiveFilesActivity extends UI {

    private final static String EXTRA_ID = "EXTRA_ID";
    private final static String EXTRA_TYPE = "EXTRA_TYPE";
    private TextView tv_title;
    private AppCompatTextView file_btn;
    private AppCompatTextView img_video_btn;
    private RecyclerView recyclerView;
    private MediaAdapter adapter;
    private FileAdapter fileAdapter;
    /**
     * The backing lists are kept across mode switches, and each new adapter wraps the same list
     * object, so refilling the list and notifying the adapter updates the display.
     */
    private List<MediaAdapter.MediaItem> mediaItems = new ArrayList<>();
    private List<FileAdapter.FileItem> fileItems = new ArrayList<>();
    private String sessionId;
    private SessionTypeEnum type;

    /**
     * The session type must match the id, since both build the query anchor.
     */
    public static void start(Context context, String id, SessionTypeEnum sessionType) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, sessionType);
        intent.setClass(context, SendReceiveFilesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_file);

        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "   ";
        setToolBar(R.id.toolbar, options);
        // The session id and type are read before the first query, which builds its anchor from
        // them.
        parseIntentData();
        findViews();
        queryPicAndVideo();
    }

    private void parseIntentData() {
        sessionId = getIntent().getStringExtra(EXTRA_ID);
        type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
    }

    private void findViews() {
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.r_s_file);
        file_btn = (AppCompatTextView) findViewById(R.id.file_btn);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // The listener uses img_video_btn, which is assigned below; this works because clicks only
        // arrive after findViews returns.
        file_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_half_fillet_gray));
                img_video_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_half_fillet_white));
                queryFile();
            }
        });
        img_video_btn = (AppCompatTextView) findViewById(R.id.img_video_btn);
        img_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_half_fillet));
                img_video_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_half_fillet));
                queryPicAndVideo();
            }
        });
    }

    private void queryFile() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileAdapter(this, fileItems);
        recyclerView.setAdapter(fileAdapter);

        List<MsgTypeEnum> types = new ArrayList<MsgTypeEnum>();
        types.add(MsgTypeEnum.file);
        // An empty message for this session serves as the query anchor. History is read in the
        // older direction with a limit of Integer.MAX_VALUE, so all matching messages are
        // requested in one call.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, type, 0);

        NIMClient.getService(MsgService.class).queryMessageListByTypes(types, anchor, 0,
                QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false).setCallback(new RequestCallback<List<IMMessage>>() {

            @Override
            public void onSuccess(List<IMMessage> param) {
                addFileItem(param);
            }

            // Failures are ignored, so the list keeps whatever the last successful query left in
            // fileItems.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void queryPicAndVideo() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        adapter = new MediaAdapter(this, mediaItems);
        recyclerView.setAdapter(adapter);
        // Month header rows span all 4 columns and each image or video takes one, so thumbnails
        // sit four to a row under their month.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isDateType(position) ? manager.getSpanCount() : 1;
            }
        });

        List<MsgTypeEnum> types = new ArrayList<>();
        types.add(MsgTypeEnum.image);
        types.add(MsgTypeEnum.video);
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, type, 0);

        NIMClient.getService(MsgService.class).queryMessageListByTypes(types, anchor, 0,
                QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false).setCallback(new RequestCallback<List<IMMessage>>() {

            @Override
            public void onSuccess(List<IMMessage> param) {
                addMediaItem(param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void addFileItem(List<IMMessage> items) {
        // Each message first adds a header entry when its month key differs from the previous
        // message's, then adds its own entry. For example, two files in one month followed by one
        // in the next yield header, file, file, header, file: five entries.
        if (items != null && items.size() >= 0) {

            if (fileItems.size() > 0) {
                fileItems.clear();
            }
            // Holds the month key of the previous message, so the first message always starts a
            // new group.
            String lastDate = "";

            for (IMMessage message : items) {
                // The key is year and month, as in the header, so consecutive files from the same
                // calendar month share one header.
                String curDate = TimeUtil.getDateTimeString(message.getTime(),"yyyyMM");
                if (!TextUtils.equals(curDate, lastDate)) {
                    FileAdapter.FileItem item = new FileAdapter.FileItem(message, true);
                    item.setTime(message.getTime());
                    fileItems.add(item);
                    lastDate = curDate;
                }

                FileAdapter.FileItem media = new FileAdapter.FileItem(message, false);
                media.setTime(message.getTime());
                fileItems.add(media);
            }

            fileAdapter.notifyDataSetChanged();
        }
    }

    private void addMediaItem(List<IMMessage> items) {
        if (items != null && items.size() >= 0) {

            if (mediaItems.size() > 0) {
                mediaItems.clear();
            }
            String lastDate = "";

            // Uses the same month grouping as addFileItem: a header entry stamped with the message
            // time comes before the first message of each month.
            for (IMMessage message : items) {
                String curDate = TimeUtil.getDateTimeString(message.getTime(),"yyyyMM");
                if (!TextUtils.equals(curDate, lastDate)) {
                    MediaAdapter.MediaItem item = new MediaAdapter.MediaItem(message, true);
                    item.setTime(message.getTime());
                    mediaItems.add(item);
                    lastDate = curDate;
                }

                MediaAdapter.MediaItem media = new MediaAdapter.MediaItem(message, false);
                mediaItems.add(media);
            }


            adapter.notifyDataSetChanged();


        }
    }
}
