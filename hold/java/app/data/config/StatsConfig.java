/*
 * Holds stats settings: an on/off flag, aggregation filter names, aggregation time windows, and a
 * nested view-limit group with separate wifi, mobile and device counts.
 */
package app.data.config;

import c.g.e.c0.b;

public class StatsConfig {
    @b("enabled")
    public boolean enabled;

    @b("aggregation_filters")
    public String[] aggregationFilters;

    @b("aggregation_time_windows")
    public int[] aggregationTimeWindows;

    @b("view_limit")
    public ViewLimit viewLimit;

    public static class ViewLimit {
        @b("wifi")
        public int wifi;

        @b("mobile")
        public int mobile;

        @b("device")
        public int device;
    }
}
