// Stand-in for the security guard SDK's emulator check.
package com.alibaba.wireless.security.open.simulatordetect;

public interface ISimulatorDetectComponent {
    boolean isSimulator();
}
