package tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolUtils {

	
	private static int count=0;
		private static List<Future> futures=new ArrayList<Future>();
		private static List<Thread> threads=new ArrayList<>();
		/**
		 * At most five tasks run at once. Further submissions queue.
		 */
		private static ExecutorService executorService=Executors.newFixedThreadPool(5);
		private static Future submit;
		private static Future transPending;
	
		public static void submit(Thread thread){
			// The Thread runs as a Runnable on a pool worker. Its own start() is never called.
			submit = executorService.submit(thread);
		}
		
		/**
		 * 取消并删除任务
		 */
		public static void cancle(Thread thread){
			int i = 0;
			
			// The thread must be in threads, with its Future at the same index in futures.
			// Otherwise i equals size and get throws.
			while (i<threads.size()) {
				if (threads.get(i).equals(thread)) {
					break;
				}
				i++;
			}
			
			// cancel(false) removes queued tasks but lets a running one finish.
			futures.get(i).cancel(false);
			futures.remove(i);
			threads.remove(i);
			
		}
}
