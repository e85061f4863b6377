package com.netease.nim.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bears.app.Bears;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendReceiveFilesActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp sets them up, signed in to IM as erin.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        NIMClient.init(app, new LoginInfo("erin", "token"), null);
        NimUIKit.init(app, null);
        NimUIKit.setAccount("erin");
    }

    private File file(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void teamFilesAreListed() throws Exception {
        Map<TeamFieldEnum, Serializable> fields = new EnumMap<>(TeamFieldEnum.class);
        fields.put(TeamFieldEnum.Name, "Docs");
        final AtomicReference<String> teamId = new AtomicReference<>();
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("frank"))
                .setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        teamId.set(result.getTeam().getId());
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        String tid = teamId.get();
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessage(MessageBuilder.createFileMessage(tid, SessionTypeEnum.Team, file("plan.pdf", 2048), "plan.pdf"), false);
        msgService.sendMessage(MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "see the plan"), false);
        msgService.sendMessage(MessageBuilder.createFileMessage(tid, SessionTypeEnum.Team, file("budget.xls", 512), "budget.xls"), false);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SendReceiveFilesActivity.start(host, tid, SessionTypeEnum.Team);
        SendReceiveFilesActivity activity = Robolectric.buildActivity(SendReceiveFilesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.file_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder.itemView.findViewById(R.id.file_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // The text message is not a file; the rows under a date header.
        Collections.sort(names);
        assertEquals(Arrays.asList("budget.xls", "plan.pdf"), names);
        assertTrue(list.getAdapter().getItemCount() > names.size());
    }
}
