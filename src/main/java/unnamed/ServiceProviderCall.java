/*
 * Zero-argument provider that calls one fixed static ServiceProvider method with the stored
 * registry and returns its value; index, set once at construction, selects which of thirty methods
 * runs on every invoke.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderCall implements ProviderFunction {
    /**
     * Selector for the switch in invoke; it never changes, so repeated invokes always reach the
     * same method.
     */
    public final int index;
    /**
     * Passed unchanged to whichever method is selected.
     */
    public final ServicesRegistry registry;

    /**
     * Note the argument order: registry first, then index.
     */
    public ServiceProviderCall(ServicesRegistry registry, int index) {
        this.index = index;
        this.registry = registry;
    }

    /**
     * Nothing is cached here; each invoke calls the selected method again.
     */
    @Override
    public final Object invoke() {
        int index = this.index;
        ServicesRegistry registry = this.registry;
        // Indexes 0 through 28 each map to their own case.
        switch (index) {
            case 0:
                return ServiceProvider.X1(registry);
            case 1:
                return ServiceProvider.z(registry);
            case 2:
                return ServiceProvider.A2(registry);
            case 3:
                return ServiceProvider.A1(registry);
            case 4:
                return ServiceProvider.x1(registry);
            case 5:
                return ServiceProvider.g(registry);
            case 6:
                return ServiceProvider.A(registry);
            case 7:
                return ServiceProvider.H2(registry);
            case 8:
                return ServiceProvider.o(registry);
            case 9:
                return ServiceProvider.A0(registry);
            case 10:
                return ServiceProvider.i2(registry);
            case 11:
                return ServiceProvider.V2(registry);
            case 12:
                return ServiceProvider.R(registry);
            case 13:
                return ServiceProvider.q2(registry);
            case 14:
                return ServiceProvider.h1(registry);
            case 15:
                return ServiceProvider.l(registry);
            case 16:
                return ServiceProvider.J(registry);
            case 17:
                return ServiceProvider.J0(registry);
            case 18:
                return ServiceProvider.B(registry);
            case 19:
                return ServiceProvider.U0(registry);
            case 20:
                return ServiceProvider.i(registry);
            case 21:
                return ServiceProvider.B1(registry);
            case 22:
                return ServiceProvider.M2(registry);
            case 23:
                return ServiceProvider.S1(registry);
            case 24:
                return ServiceProvider.Z2(registry);
            case 25:
                return ServiceProvider.b2(registry);
            case 26:
                return ServiceProvider.k0(registry);
            case 27:
                return ServiceProvider.s0(registry);
            case 28:
                return ServiceProvider.Q(registry);
            // Every other index lands here, so 29, 40 and -1 all call the same method and the
            // switch itself never rejects an index.
            default:
                return ServiceProvider.X(registry);
        }
    }
}
