package kr.co.callalin.toy.app;

import kr.co.callalin.toy.api.request.NXToyRequest;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Makes the request class of a request type, found by name in kr.co.callalin.toy.api.request:
 * NXToy&lt;Type&gt;Request, else NXToy&lt;Type&gt;, else NXToy&lt;part before "With"&gt;Request
 * (LoginWithNX and LoginWithEmail both give NXToyLoginRequest). The class has a constructor
 * (NXToyRequestType, NXToySession). Returns null when there is no such class.
 */
public class NXToyRequestFactory {
    private static final String PACKAGE = "kr.co.callalin.toy.api.request.NXToy";

    public static NXToyRequest createRequest(NXToyRequestType type, NXToySession session) {
        String name = type.name();
        int with = name.indexOf("With");
        String[] candidates = {name + "Request", name, with > 0 ? name.substring(0, with) + "Request" : null};
        for (String candidate : candidates) {
            if (candidate == null) continue;
            try {
                Class<?> c = Class.forName(PACKAGE + candidate);
                return (NXToyRequest) c.getConstructor(NXToyRequestType.class, NXToySession.class).newInstance(type, session);
            } catch (ClassNotFoundException e) {
                // try the next name
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
