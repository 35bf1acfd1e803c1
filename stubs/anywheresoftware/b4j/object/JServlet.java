// Stand-in for B4J's jServer request, response and multipart wrappers over Jetty 9.4.
package anywheresoftware.b4j.object;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.eclipse.jetty.util.MultiPartInputStreamParser;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class JServlet {
	public static class ServletRequestWrapper extends AbsObjectWrapper<HttpServletRequest> {
		MultiPartInputStreamParser multipart;

		public File.InputStreamWrapper getInputStream() throws IOException {
			return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), getObject().getInputStream());
		}

		public Map getParameterMap() {
			return AbsObjectWrapper.ConvertToWrapper(new Map(), getObject().getParameterMap());
		}

		public String GetParameter(String name) {
			String v = getObject().getParameter(name);
			return v == null ? "" : v;
		}

		public String getContentType() {
			return getObject().getContentType();
		}

		public String getCharacterEncoding() {
			return getObject().getCharacterEncoding();
		}

		public String getRemoteAddress() {
			return getObject().getRemoteAddr();
		}

		/** The parts of a multipart request by name; files are written to folder. */
		public Map GetMultipartData(String folder, long maxSize) throws Exception {
			multipart = new MultiPartInputStreamParser(getObject().getInputStream(), getContentType(),
					new MultipartConfigElement(folder, maxSize, maxSize, 0), new java.io.File(folder));
			multipart.setWriteFilesWithFilenames(true);
			Map m = new Map();
			m.Initialize();
			for (Part p : multipart.getParts()) m.Put(p.getName(), p);
			return m;
		}
	}

	public static class ServletResponseWrapper extends AbsObjectWrapper<HttpServletResponse> {
		public ServletResponseWrapper Write(String text) throws IOException {
			getObject().getWriter().write(text);
			return this;
		}

		public void setContentType(String contentType) {
			getObject().setContentType(contentType);
		}

		public void SendError(int status, String message) throws IOException {
			getObject().sendError(status, message);
		}
	}

	public static class PartWrapper extends AbsObjectWrapper<MultiPartInputStreamParser.MultiPart> {
		public boolean getIsFile() {
			return getObject().getContentDispositionFilename() != null;
		}

		public String getSubmittedFilename() {
			return getObject().getContentDispositionFilename();
		}

		public String getTempFile() {
			return getObject().getFile().getAbsolutePath();
		}

		public String GetValue(String charset) throws IOException {
			return new String(getObject().getInputStream().readAllBytes(), charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
		}
	}
}
