package mobi.zendanix.sdk.http;

/**
 * 服务器应答解析器
 * 
 * @param <T> 解析结果类型
 */
public interface ResponseParser<T> {

	/**
	 * 解析应答内容，无法解析时返回null
	 * 
	 * @param body 应答内容
	 */
	T getResponse(String body);
}
