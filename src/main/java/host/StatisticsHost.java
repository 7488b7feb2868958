package host;

/**
 * A page that reports its exposure statistics when shown.
 */
public interface StatisticsHost {
    void addStatisticalExposure();
}
