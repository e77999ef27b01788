/*
 * Example start, standing in for the SMS SDK's part: it makes KeySearchInterface from
 * KeySearchImpl, calls one of its methods and prints what comes back, one row a line.
 * Usage: KeySearchExample <method> <type> [<dictionary path> <word or message>]
 */
package cn.com.xy.sms.sdk;

import cn.com.xy.sms.sdk.Iservice.KeySearchInterface;
import com.xy.keyword.core.KeySearchImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class KeySearchExample {

	public static void main(String[] args) throws Throwable {
		KeySearchInterface search = new KeySearchImpl();
		for (Method method : KeySearchInterface.class.getMethods()) {
			if (!method.getName().equals(args[0])) {
				continue;
			}
			Object result;
			try {
				result = method.invoke(search, (Object[]) Arrays.copyOfRange(args, 1, 1 + method.getParameterCount()));
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (result instanceof List) {
				for (Object row : (List<?>) result) {
					System.out.println(row instanceof Object[] ? Arrays.deepToString((Object[]) row) : row);
				}
			} else if (result instanceof Object[]) {
				System.out.println(Arrays.deepToString((Object[]) result));
			} else if (method.getReturnType() != void.class) {
				System.out.println(result);
			}
			return;
		}
		throw new IllegalArgumentException("no such method: " + args[0]);
	}
}
