package com.telbevo.ui.dashboard.drawer;

import java.util.List;

/**
 * The drawer's item list as the DI provides it; DrawerActivity keeps it but shows its sections
 * through its own recyclers.
 */
public class DrawerRecyclerAdapter {

    public DrawerRecyclerAdapter(List items) {
    }
}
