package com.netease.nim.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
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

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvancedTeamAnnounceDetailActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp sets them up, signed in to IM as carol.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        NIMClient.init(app, new LoginInfo("carol", "token"), null);
        NimUIKit.init(app, null);
        NimUIKit.setAccount("carol");
    }

    @Test
    public void teamAnnouncementIsShownToItsAuthorWithDelete() {
        String entries = "[{\"creator\":\"carol\",\"content\":\"Meeting at nine\",\"time\":1600000000}]";
        Map<TeamFieldEnum, Serializable> fields = new EnumMap<>(TeamFieldEnum.class);
        fields.put(TeamFieldEnum.Name, "Project");
        fields.put(TeamFieldEnum.Announcement, entries);
        final AtomicReference<Team> created = new AtomicReference<>();
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList("dave"))
                .setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        created.set(result.getTeam());
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        Team team = created.get();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdvancedTeamAnnounceDetailActivity.startActivityForResult(host,
                new Announcement(team.getId(), "carol", "Meeting at nine", 1600000000L), 3, team);
        Intent started = shadowOf(host).getNextStartedActivity();
        AdvancedTeamAnnounceDetailActivity activity =
                Robolectric.buildActivity(AdvancedTeamAnnounceDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Meeting at nine", ((TextView) activity.findViewById(R.id.announce_content)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.announce_create_time)).getText().toString().isEmpty());
        assertFalse(((TextView) activity.findViewById(R.id.team_name)).getText().toString().isEmpty());
        // The owner may delete it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
    }
}
