package cn.brivovia.gamemanager.settings.test;

/**
 * The second storage test service: the same random timed operations on the storage test table as the
 * first, in a service of its own and from its own thread, while the test page does the same.
 */
public class TestSimpleDataStorageService2 extends TestSimpleDataStorageService {
    static final String TAG = "SimpleDataStorageService2";

    @Override
    void startOperations() {
        new RandomOpService2Thread(this).start();
    }
}
