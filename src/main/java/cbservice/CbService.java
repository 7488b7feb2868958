package cbservice;

/**
 * Service slot held by AppConfigManager. No caller asks anything of it yet.
 */
public interface CbService {
}
