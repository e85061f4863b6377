// Stand-in for the IM UI kit's robot account provider (the IM stand-in has no robot accounts).
package com.netease.nim.uikit.api.model.robot;

import java.util.ArrayList;
import java.util.List;

public class RobotInfoProvider {

    public List<String> getAllRobotAccounts() {
        return new ArrayList<>();
    }
}
