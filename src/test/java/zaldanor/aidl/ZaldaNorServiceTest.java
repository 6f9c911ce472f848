/*
 * Checks under Robolectric that a notifier registered with the service hears, exactly once, the
 * package name later passed to notifyPackage, with GameService as the binder behind the client.
 */
package zaldanor.aidl;

import static org.junit.Assert.assertEquals;

import com.teltano.host.GameService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZaldaNorServiceTest {
    @Test
    public void registeredNotifierReceivesTheNotifiedPackage() throws Exception {
        List<String> notices = new ArrayList<>();
        ZaldaNorService service = ZaldaNorService.ServiceStub.asInterface(new GameService());
        service.registerNotifier(new NotifierService.NotifierStub() {
            @Override
            public void onNotify(String str) {
                notices.add(str);
            }
        });
        service.notifyPackage("com.teltano.sugar");
        // Comparing whole lists also catches a second notice or a missing one.
        assertEquals(Collections.singletonList("com.teltano.sugar"), notices);
    }
}
