/*
 * Keeps a lazily created stack of activities so they can be finished one at a time or all
 * together. push adds to the top, and finishAll keeps taking top() and passing it to
 * finishActivity, which finishes the activity and removes it from the stack.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/*
 * 管理所有activity
 * 单例模式
 */
public class ActivityStack {
	 private static ActivityStack instance;
	private ActivityStack(){}
	private Stack<Activity> stack;  
	//单例模式构造
	 public static ActivityStack getInstance(){  
		if(instance == null) {  
		    instance = new ActivityStack();  
		}  
		return instance;  
	 }  
	//取一个元素入栈
	public void push(Activity activity){
		 if(stack==null){  
           stack=new Stack<Activity>();  
       }  
       stack.add(activity);  
       Log.d("MyActivityManager ", "size = "+stack.size());
	}
	//查看当前栈顶元素
	public Activity top(){  
	   // Throws if push was never called, since stack is then null, or if the stack is empty.
	   return stack.lastElement();  
	}  
	//结束指定的Activity  
	 public void finishActivity(Activity activity){  
	   if(stack!=null&&stack.size()>0&&activity!=null){  
	       activity.finish(); 
	       stack.remove(activity);
	       return;  
	   }  
	}
	 //关闭所有activity
	 public void finishAll(){
		 if(stack==null)
			return;
		 else{
			 while(stack.size()>0){
				 Activity activity =  top();
				 if(activity==null){
					 return;
				 }
				 finishActivity(activity);
			 }
			  
		 }
			
	 }
}
