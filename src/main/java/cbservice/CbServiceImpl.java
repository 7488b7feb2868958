package cbservice;

public class CbServiceImpl implements CbService {
}
